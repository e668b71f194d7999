// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicItf
{
	List<String> getSpecializedPackageNames(Context ctx) throws MatrixException;

	List<String> getDeploymentPackageNames(Context ctx) throws MatrixException;

	IPLMDictionaryPublicPackageItf getPackage(Context ctx, String name) throws MatrixException;
}

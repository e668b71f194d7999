// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicPackageItf
{
	String getName();

	String getNLSValue(Context ctx, String lang, boolean nameIfNone) throws MatrixException;

	List<IPLMDictionaryPublicEntityItf> getClasses(Context ctx) throws MatrixException;

	List<IPLMDictionaryPublicEntityItf> getInterfaces(Context ctx) throws MatrixException;

	List<IPLMDictionaryPublicEntityItf> getRelationClasses(Context ctx) throws MatrixException;
}

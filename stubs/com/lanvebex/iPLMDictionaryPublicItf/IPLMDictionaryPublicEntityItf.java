// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicEntityItf
{
	String getName();

	String getNLSValue(Context ctx, String lang, boolean nameIfNone) throws MatrixException;

	List<IPLMDictionaryPublicAttributeItf> getAttributes(Context ctx, boolean inherited) throws MatrixException;
}

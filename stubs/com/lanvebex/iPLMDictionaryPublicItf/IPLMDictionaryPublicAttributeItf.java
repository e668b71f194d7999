// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicAttributeItf
{
	String getName();

	String getNLSValue(Context ctx, String unused, String lang, boolean nameIfNone) throws MatrixException;

	List<String> getAuthorizedValues(Context ctx) throws MatrixException;

	IPLMDictionaryPublicAttributeRangeItf getRange(Context ctx) throws MatrixException;
}

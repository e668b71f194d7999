// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.HashMap;

import matrix.db.Context;
import matrix.util.MatrixException;

public interface IPLMDictionaryPublicAttributeRangeItf
{
	HashMap<String, String> getAllNLSValues(Context ctx, String lang, boolean valueIfNone) throws MatrixException;
}

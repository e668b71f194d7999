// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

/**
 * The dictionary is read from the file that the context's url names: UTF-8 text, one item a line,
 * "kind|name|lang=text|lang=text...", blank lines and lines starting with # skipped. See
 * FileDictionary for the kinds.
 */
public class IPLMDictionaryPublicFactory
{
	public IPLMDictionaryPublicItf getDictionary()
	{
		return new FileDictionary();
	}
}

// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * One line of the dictionary file: a package, a type, an attribute (which is its own range) or an
 * authorized value, with its texts by language and its children in the file's order.
 */
class DictionaryItem implements IPLMDictionaryPublicPackageItf, IPLMDictionaryPublicEntityItf,
		IPLMDictionaryPublicAttributeItf, IPLMDictionaryPublicAttributeRangeItf
{
	String _kind;
	private String _name;
	private HashMap<String, String> _texts = new HashMap<String, String>();
	List<DictionaryItem> _children = new ArrayList<DictionaryItem>();

	DictionaryItem(String line) throws MatrixException
	{
		String[] parts = line.split("\\|");
		if (parts.length < 2)
		{
			throw new MatrixException("Bad dictionary line: " + line);
		}
		_kind = parts[0];
		_name = parts[1];
		for (int i = 2; i < parts.length; ++i)
		{
			int equal = parts[i].indexOf("=");
			if (equal < 0)
			{
				throw new MatrixException("Bad dictionary line: " + line);
			}
			_texts.put(parts[i].substring(0, equal), parts[i].substring(equal + 1));
		}
	}

	public String getName()
	{
		return _name;
	}

	/**
	 * The text in that language or, where there is none and nameIfNone asks for it, the name after
	 * its last /.
	 */
	public String getNLSValue(Context ctx, String lang, boolean nameIfNone) throws MatrixException
	{
		ctx.getDictionaryLines();
		String text = _texts.get(lang);
		return (text == null && nameIfNone) ? ShortName() : text;
	}

	private String ShortName()
	{
		return _name.substring(_name.lastIndexOf("/") + 1);
	}

	public String getNLSValue(Context ctx, String unused, String lang, boolean nameIfNone) throws MatrixException
	{
		return getNLSValue(ctx, lang, nameIfNone);
	}

	public List<IPLMDictionaryPublicEntityItf> getClasses(Context ctx) throws MatrixException
	{
		return new ArrayList<IPLMDictionaryPublicEntityItf>(Children(ctx, "class"));
	}

	public List<IPLMDictionaryPublicEntityItf> getInterfaces(Context ctx) throws MatrixException
	{
		return new ArrayList<IPLMDictionaryPublicEntityItf>(Children(ctx, "interface"));
	}

	public List<IPLMDictionaryPublicEntityItf> getRelationClasses(Context ctx) throws MatrixException
	{
		return new ArrayList<IPLMDictionaryPublicEntityItf>(Children(ctx, "relation"));
	}

	public List<IPLMDictionaryPublicAttributeItf> getAttributes(Context ctx, boolean inherited) throws MatrixException
	{
		return new ArrayList<IPLMDictionaryPublicAttributeItf>(Children(ctx, "attribute"));
	}

	public List<String> getAuthorizedValues(Context ctx) throws MatrixException
	{
		return new ArrayList<String>(getAllNLSValues(ctx, "", true).keySet());
	}

	public IPLMDictionaryPublicAttributeRangeItf getRange(Context ctx)
	{
		return this;
	}

	public HashMap<String, String> getAllNLSValues(Context ctx, String lang, boolean valueIfNone) throws MatrixException
	{
		HashMap<String, String> texts = new LinkedHashMap<String, String>();
		for (DictionaryItem value : Children(ctx, "value"))
		{
			texts.put(value.ShortName(), value.getNLSValue(ctx, lang, valueIfNone));
		}
		return texts;
	}

	private List<DictionaryItem> Children(Context ctx, String kind) throws MatrixException
	{
		ctx.getDictionaryLines();
		List<DictionaryItem> children = new ArrayList<DictionaryItem>();
		for (DictionaryItem child : _children)
		{
			if (child._kind.equals(kind))
			{
				children.add(child);
			}
		}
		return children;
	}
}

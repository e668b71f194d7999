// Stand-in for the PLM platform's client API: the platform's own client jars replace it.
package com.lanvebex.iPLMDictionaryPublicItf;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import matrix.db.Context;
import matrix.util.MatrixException;

/**
 * Kinds "specialized" and "deployment" are packages. Every other item belongs to the item named
 * before the last / of its name: "class", "interface" and "relation" to a package, "attribute" to
 * a type, and "value", an authorized value that is the text after that /, to an attribute.
 */
class FileDictionary implements IPLMDictionaryPublicItf
{
	public List<String> getSpecializedPackageNames(Context ctx) throws MatrixException
	{
		return PackageNames(ctx, "specialized");
	}

	public List<String> getDeploymentPackageNames(Context ctx) throws MatrixException
	{
		return PackageNames(ctx, "deployment");
	}

	public IPLMDictionaryPublicPackageItf getPackage(Context ctx, String name) throws MatrixException
	{
		return Read(ctx).get(name);
	}

	private List<String> PackageNames(Context ctx, String kind) throws MatrixException
	{
		List<String> names = new ArrayList<String>();
		for (DictionaryItem item : Read(ctx).values())
		{
			if (item._kind.equals(kind))
			{
				names.add(item.getName());
			}
		}
		return names;
	}

	private LinkedHashMap<String, DictionaryItem> Read(Context ctx) throws MatrixException
	{
		LinkedHashMap<String, DictionaryItem> items = new LinkedHashMap<String, DictionaryItem>();
		for (String line : ctx.getDictionaryLines())
		{
			if (line.trim().isEmpty() || line.startsWith("#"))
			{
				continue;
			}
			DictionaryItem item = new DictionaryItem(line);
			String name = item.getName();
			if (!item._kind.equals("specialized") && !item._kind.equals("deployment"))
			{
				DictionaryItem parent = items.get(name.substring(0, Math.max(name.lastIndexOf("/"), 0)));
				if (parent == null)
				{
					throw new MatrixException("No item above dictionary line: " + line);
				}
				parent._children.add(item);
			}
			items.put(name, item);
		}
		return items;
	}
}

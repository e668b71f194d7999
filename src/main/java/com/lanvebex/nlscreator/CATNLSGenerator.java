/*
 * Reads custom packages from the PLM dictionary and turns their translated labels into one CATNls
 * file per package and language. ProcessCustomPackages gathers specialized and deployment package
 * names and hands them to ProcessPackages. For each package, ProcessPackages builds one
 * CATNLSWriter per requested language in _currentFiles, fills it through ProcessType and
 * processAttribute, then writes each writer into a language folder under the output directory.
 * _currentFiles is the state the three methods share and is cleared at the start of each package,
 * so ProcessType and processAttribute only work inside a ProcessPackages pass.
 */
package com.lanvebex.nlscreator;

import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicAttributeRangeItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicEntityItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicFactory;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicItf;
import com.lanvebex.iPLMDictionaryPublicItf.IPLMDictionaryPublicPackageItf;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import matrix.db.Context;
import matrix.util.MatrixException;

public class CATNLSGenerator
{
	
	private List<String> languages = null;
	private Context ctx = null;
	private String catnlsdirectory;
	private HashMap<String, CATNLSWriter> _currentFiles = null;
	private boolean _verbose;
	private IPLMDictionaryPublicItf _dico = null;
	/**
	 * Every generated key must match this pattern of letters, digits, dots, underscores and
	 * hyphens; keys with any other character are skipped rather than written.
	 */
	private String _regex = "^[a-zA-Z0-9.\\_\\-]+$";
	
	/**
	 * Static and filled by the first constructor call, then shared by all instances; it maps a
	 * requested language code to the folder name its CATNls files go in.
	 */
	private static HashMap<String, String> _ServerClientLanguageMap = null;
	
	public CATNLSGenerator(Context context, List<String> pLanguages, String pCatnlsdirectory , boolean pVerbose) throws Exception
	{


		if (_ServerClientLanguageMap == null)
		{

			_ServerClientLanguageMap = new HashMap<String, String>();

			// English codes map to an empty folder name, so new File(dir, "") resolves to the
			// output directory itself and their files land there directly.
			_ServerClientLanguageMap.put("en", "");
			_ServerClientLanguageMap.put("enNative", "");
			_ServerClientLanguageMap.put("fr", "French");
			_ServerClientLanguageMap.put("frNative", "French");
			_ServerClientLanguageMap.put("de", "German");
			_ServerClientLanguageMap.put("deNative", "German");
			_ServerClientLanguageMap.put("ja", "Japanese");
			_ServerClientLanguageMap.put("jaNative", "Japanese");
			_ServerClientLanguageMap.put("it", "Italian");
			_ServerClientLanguageMap.put("itNative", "Italian");
			_ServerClientLanguageMap.put("cn", "Simplified_Chinese");
			_ServerClientLanguageMap.put("cnNative", "Simplified_Chinese");
			_ServerClientLanguageMap.put("es", "Spanish");
			_ServerClientLanguageMap.put("zh-cn", "Simplified_Chinese");
		}
		
		
		// Each requested code is checked against the map before any dictionary work, so one
		// unknown code such as "pt" fails the whole construction.
		ListIterator<String> li = pLanguages.listIterator();
		
		while (li.hasNext())
		{
			String currlang = li.next();
			if (!_ServerClientLanguageMap.containsKey(currlang))
			{
				throw (new Exception("Illegal language code: " + currlang) );
			}
		}
		
		
		
		
		
		languages = pLanguages;
		ctx = context;
		catnlsdirectory = pCatnlsdirectory;
		_verbose = pVerbose;
		
		_dico = (new IPLMDictionaryPublicFactory()).getDictionary(); 
		if (_verbose)
		{
			if (_dico != null)
				System.out.println("Dictionary retrieved");
			
		}
		
		// A null dictionary is fatal here because every later method reads through _dico.
		if (_dico == null)
		{
			throw(new Exception ("Could not retrieve dictionary"));
		}
		
		
		_currentFiles = new HashMap<String, CATNLSWriter>();
	}
	
	
	
	public void ProcessCustomPackages() throws Exception
	{
		// Deployment names are appended to the specialized list, so ProcessPackages sees both
		// kinds in one pass; a null specialized list ends the run with a message.
		List<String> l1 = _dico.getSpecializedPackageNames(ctx);
		if (l1 != null)
			l1.addAll(_dico.getDeploymentPackageNames(ctx));
		
		if (l1 == null)
		{
			System.out.println("No Custom packages retrieved");
			return;
		}
		else
			if (_verbose ) System.out.println("Custom packages retrieved succesfully ");
		
		ProcessPackages(l1);
	}
	
	
	
	
	private void ProcessPackages (List<String> _listOfPackageNames) throws Exception
	{
		ListIterator<String> li = _listOfPackageNames.listIterator();
		
		if (_verbose) System.out.println("Starting package processing");
		
		String packageShortName = "" ;
		
		Integer size = _listOfPackageNames.size() ;
		
		Integer sizeindex = 1 ;
		
		
		while (li.hasNext())
		{
			// Writers belong to one package only; clearing here keeps keys from the previous
			// package out of this package's files.
			_currentFiles.clear();
			
			IPLMDictionaryPublicPackageItf currentPackage = _dico.getPackage(ctx, li.next());
			
			if (currentPackage == null )
			{
				if (_verbose)
					System.out.println("getPackage returned null");
				continue;
			}
			
			
			String currentPackageName = currentPackage.getName();
			// Only the text after the last slash is kept, e.g. "Root/MyPkg" gives "MyPkg", which
			// becomes both the file name and the prefix of every key in it.
			packageShortName = currentPackageName.substring(currentPackageName.lastIndexOf("/") + 1 );
			
			if (_verbose) System.out.println("Processing package " + packageShortName + " " + sizeindex.toString() + "/" + size.toString() + " " );
			
			sizeindex++;
			
			// Writers are created only when the short name passes the key pattern.
			if (packageShortName.matches(_regex))
			{
				ListIterator<String> li1 = languages.listIterator();
				
				while (li1.hasNext())
				{
					String currentLanguage = li1.next();
					
					CATNLSWriter currentWriter = new CATNLSWriter(_ServerClientLanguageMap.get(currentLanguage), packageShortName);

					// The writer is registered before the package label is fetched, so a failure
					// below drops only the package key while type and attribute keys still go into
					// this file.
					_currentFiles.put(currentLanguage, currentWriter);
					
					String packageNLSValue = "";
					
					try
					{
						packageNLSValue = currentPackage.getNLSValue(ctx, currentLanguage, true);
					}
					catch (MatrixException ex) 
					{
						System.out.println(ex.toString());
						continue;
					}
					currentWriter.AddKey(packageShortName, packageNLSValue);
				}
			}

			
			// Classes, then interfaces, then relation classes are processed, which fixes the order
			// of keys in each file after the package key.
			List<IPLMDictionaryPublicEntityItf> ll = currentPackage.getClasses(ctx);
			List<IPLMDictionaryPublicEntityItf> lli = currentPackage.getInterfaces(ctx);
			List<IPLMDictionaryPublicEntityItf> llr = currentPackage.getRelationClasses(ctx);
			
			ListIterator<IPLMDictionaryPublicEntityItf> li2 = ll.listIterator();
			ListIterator<IPLMDictionaryPublicEntityItf> li3 = lli.listIterator();
			ListIterator<IPLMDictionaryPublicEntityItf> li4 = llr.listIterator();
			
			while (li2.hasNext())
			{
				ProcessType(li2.next(), packageShortName);
			}
			
			while (li3.hasNext())
			{
				ProcessType(li3.next(), packageShortName);
			}
			
			while (li4.hasNext())
			{
				ProcessType(li4.next(), packageShortName);
			}
			
			
			try
			{
				// An IOException on one writer stops the remaining writers of this package, but
				// the outer loop goes on to the next package.
				for (CATNLSWriter currentWriter : _currentFiles.values() )
				{
					File dir = new File (catnlsdirectory , currentWriter.getLanguageDirectoryName());
					
					// mkdir creates only the last folder level, so catnlsdirectory itself is
					// expected to exist already.
					if (!dir.exists())
					{
						dir.mkdir();
					}
					
					currentWriter.WriteToDirectory(dir.getAbsolutePath());
					
				}
			}
			catch (IOException e)
			{
				System.out.println(e.toString());
			}
			
			
			
		}
		
	}
	
	
	/**
	 * Writes a type's label under the key package.type for each language, then passes that key to
	 * processAttribute as the prefix for each of the type's attributes.
	 */
	private void ProcessType(IPLMDictionaryPublicEntityItf t, String packageShortName) throws MatrixException
	{
		String typeName = "" , typeNLSValue = "";
		String currentTypeKey = "";

		typeName = t.getName();
		// Spaces become underscores, e.g. type "x/My Part" in package MyPkg gives "MyPkg.My_Part".
		currentTypeKey = typeName.substring(typeName.lastIndexOf("/") + 1).replaceAll(" ","_");
		currentTypeKey =  packageShortName + "." + currentTypeKey;
		
		if (currentTypeKey.matches(_regex))
		{
			ListIterator<String> li1 = languages.listIterator();
			
			while (li1.hasNext())
			{
				String currentLang = li1.next();
				
				CATNLSWriter currentWriter = _currentFiles.get(currentLang);
				
				typeNLSValue = "";
				try
				{
					typeNLSValue = t.getNLSValue(ctx, currentLang, true);
				}
				catch (MatrixException ex)
				{
					System.out.println(ex.toString());
					continue;
				}
				currentWriter.AddKey(currentTypeKey, typeNLSValue);
				
			}
		}
		
		
		// Attributes are processed even when the type key failed the pattern, since each attribute
		// key is checked on its own.
		List  <IPLMDictionaryPublicAttributeItf> ll = t.getAttributes(ctx, false);
		ListIterator<IPLMDictionaryPublicAttributeItf> li2 = ll.listIterator();
		
		while (li2.hasNext())
		{
			IPLMDictionaryPublicAttributeItf currentAttrItf = li2.next();
			processAttribute(currentAttrItf,currentTypeKey);
		}
	}
	 
	
	
	/**
	 * Adds, per language, one key for the attribute label and, when the attribute has authorized
	 * values, one key per range value, all under the type key prefix.
	 */
	private void processAttribute(IPLMDictionaryPublicAttributeItf attr, String currentTypeKey) throws MatrixException
	{
		
		String attrName = "" , attrNLSValue = "";
		String currentAttrKey = "";
		
		attrName = attr.getName();

		currentAttrKey = attrName.substring(attrName.lastIndexOf("/") + 1).replaceAll(" ","_");
		currentAttrKey = currentTypeKey + "." + currentAttrKey;

		// The range is fetched only when the attribute lists authorized values; otherwise
		// attRangeItf stays null and no range keys are written.
		List authorizedValues = attr.getAuthorizedValues(ctx);
		
		IPLMDictionaryPublicAttributeRangeItf attRangeItf = null;
		if (authorizedValues != null && !authorizedValues.isEmpty())
		{
			attRangeItf = attr.getRange(ctx); 
		}
		
		
		
		ListIterator<String> li1 = languages.listIterator();
		
		while (li1.hasNext())
		{
			String currentLang = li1.next();
			
			CATNLSWriter currentWriter = _currentFiles.get(currentLang);
			
			attrNLSValue = "";
			
			try
			{
				// A failure for one language, logged by either catch below, skips only that
				// language's remaining attribute and range keys.
				attrNLSValue = attr.getNLSValue(ctx, "", currentLang, true);

				if (currentAttrKey.matches(_regex))
					currentWriter.AddKey(currentAttrKey, attrNLSValue);
				
				if (attRangeItf != null)
				{
					HashMap<String, String> hRange = attRangeItf.getAllNLSValues(ctx, currentLang, true);
	
					if (!hRange.isEmpty())
					{
						String nlsRangeValue = "";
						Set <String> listOfRangeValues = hRange.keySet();
						
						// Range keys follow the key-set order of the returned HashMap, which is
						// not fixed.
						for (String currentRangeValue : listOfRangeValues)
						{
							if (currentRangeValue.isEmpty())
							{
								continue; // skip empty range values
							}
							nlsRangeValue = hRange.get(currentRangeValue);
							// E.g. attribute key "MyPkg.My_Part.V_Color" and range value "Dark
							// Red" give "MyPkg.My_Part.V_Color.Range.Equal.Dark_Red"; the map's
							// value is the translated label.
							String currentRangeKey = currentAttrKey + ".Range.Equal." + currentRangeValue.replaceAll(" ", "_");

							if (currentRangeKey.matches(_regex))
							{
								currentWriter.AddKey(currentRangeKey, nlsRangeValue);
							}
						}
					}
				}
					
			}

			catch (MatrixException ex)
			{
				System.out.println(ex.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

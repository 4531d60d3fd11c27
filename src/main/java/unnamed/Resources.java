package unnamed;

import java.util.Hashtable;

/**
 * Resources class
 *
 * A locale-specific associative store of resources such as text strings
 *
 **/

public class Resources {

    public Resources() {
	Hashtable strings = new Hashtable();
    }

    // finds and creates a locale-specific resources object by class name
    private static Resources findBundle(String packageName, String locale) {
	Resources bundle = null;
	// "ru-RU" becomes "ru_RU", giving the class name packageName + ".Resource_ru_RU".
	String canonicalLocale = locale.replace('-', '_');

	// try for most specific locale (for example, ru-RU)
	try {
	    String className = packageName + ".Resource_" + canonicalLocale;
	    // Any failure to load or cast falls through to the next, broader step.
	    bundle = (Resources) Class.forName(className).newInstance();
	}
	catch (Exception e) { }
	if (null != bundle)
	    return bundle;

	// try for language family (for example, ru-XA)
	try {
	    // With no underscore, substring(0, -1) throws and this step is skipped.
	    int end = canonicalLocale.indexOf('_');
	    String languageFamily = canonicalLocale.substring(0, end);
	    String className = packageName + ".Resource_" + languageFamily;
	    bundle = (Resources) Class.forName(className).newInstance();
	}
	catch (Exception e) { }
	if (null != bundle)
	    return bundle;

	// try for English (fallback locale)
	try {
	    String className = packageName + ".Resource_en";
	    bundle = (Resources) Class.forName(className).newInstance();
	}
	catch (Exception e) { }
	if (null != bundle)
	    return bundle;

	// worst case: initialize an empty object
	return new Resources();
    }

    public static Resources loadBundle(String name) {
	String locale = System.getProperty("microedition.locale");
	// a device with no locale gets the English fallback
	if (null == locale)
	    locale = "en";
	return Resources.findBundle(name, locale);
    }
}

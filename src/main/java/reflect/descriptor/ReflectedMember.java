/*
 * Base for member descriptors holding modifiers, a name and a declaring class. Each value is
 * either supplied up front or read lazily from a '-'-separated descriptor: field 0 holds the
 * modifiers in hex, field 1 the name and field 2 the declaring class, while subclasses read fields
 * 3, 5 and 6. Types are resolved through DescriptorParser.loadType using this object's class
 * loader. Formatted text is memoised per formatter style in a softly referenced array.
 */
package reflect.descriptor;

import java.lang.ref.SoftReference;
import java.util.StringTokenizer;

abstract class ReflectedMember
    implements nc.c_2
{

    int modifiers;
    String name;
    Class declaringClass;
    private String descriptor;
    ClassLoader staticClassLoader;
    /**
     * Static flag shared by every member: once creating a cache fails, caching stays off for all
     * instances.
     */
    private static boolean cacheOK = true;
    StringCache stringCache;
    static String NO_NAMES[] = new String[0];
    static Class NO_TYPES[] = new Class[0];
    String declaringClassName;

    private ClassLoader findClassLoader()
    {
        if(staticClassLoader == null)
            staticClassLoader = getClass().getClassLoader();
        return staticClassLoader;
    }

    int parseIntAt(int start)
    {
        return Integer.parseInt(tokenAt(start), 16);
    }

    // Returns the start-th '-'-separated field of the descriptor
    String tokenAt(int start) {
        // Trace for "1-run-Foo" with start 1: tokenStart begins at 1, and one loop pass sets
        // tokenEnd to 2 and tokenStart to 5, giving "run". For start 2, indexOf returns -1, so the
        // end becomes the length and the result is "Foo".
        int tokenStart = descriptor.indexOf('-');
        int tokenEnd = 0;
        while(start-- > 0)
        {
            tokenEnd = tokenStart + 1;
            tokenStart = descriptor.indexOf('-', tokenEnd);
        }

        if(tokenStart == -1)
            tokenStart = descriptor.length();
        return descriptor.substring(tokenEnd, tokenStart);
    }

    Class loadClassAt(int fieldOffset)
    {
        return DescriptorParser.loadType(tokenAt(fieldOffset), findClassLoader());
    }

    Class[] loadClassesAt(int fieldOffset)
    {
        // Splits on ':' in the same way as DescriptorParser.parseMethod; an empty field yields an
        // empty array.
        String tokens = tokenAt(fieldOffset);
        StringTokenizer tokenizer = new StringTokenizer(tokens, ":");
        int count = tokenizer.countTokens();
        Class types[] = new Class[count];
        for(int i = 0; i < count; i++)
        {
            String className = tokenizer.nextToken();
            types[i] = DescriptorParser.loadType(className, findClassLoader());
        }

        return types;
    }

    public Class getDeclaringClass()
    {
        if(declaringClass == null)
            declaringClass = loadClassAt(2);
        return declaringClass;
    }

    public String getDeclaringClassName()
    {
        if(declaringClassName == null)
            declaringClassName = getDeclaringClass().getName();
        return declaringClassName;
    }

    public int getModifiers()
    {
        // -1 marks the modifiers as not yet known, so the constructor must receive a real value
        // for descriptor parsing to be skipped.
        if(modifiers == -1)
            modifiers = parseIntAt(0);
        return modifiers;
    }

    public String getName2()
    {
        if(name == null)
            name = tokenAt(1);
        return name;
    }

    ReflectedMember(int modifiers, String name, Class declaringClass)
    {
        declaringClassName = null;
        staticClassLoader = null;
        this.modifiers = modifiers;
        this.name = name;
        this.declaringClass = declaringClass;
    }

    String formatCached(SignatureFormatter formatter)
    {
        // On the first call with caching on, the cache is created but not read, so the text is
        // formatted and then stored. Later calls with the same style read it back, unless the soft
        // reference has been cleared.
        String cachedOutput = null;
        if(cacheOK)
            if(stringCache != null)
            {
                cachedOutput = stringCache.get(formatter.style);
            } else
            {
                try
                {
                    stringCache = new SoftStringCache();
                }
                catch(Throwable t)
                {
                    cacheOK = false;
                }
            }
        String output = cachedOutput;
        if(output == null)
            output = format(formatter);
        if(cacheOK)
            stringCache.store(formatter.style, output);
        return output;
    }

    @Override
    public final String toString()
    {
        return formatCached(SignatureFormatter.FULL_SIGNATURE);
    }

    protected abstract String format(SignatureFormatter signatureformatter);

    private static final class SoftStringCache
        implements StringCache
    {

        /**
         * The garbage collector may clear this reference. store then recreates the array, and get
         * returns null so the text is rebuilt.
         */
        private SoftReference cache;

        private String[] currentArray()
        {
            return (String[])cache.get();
        }

        private String[] createArray()
        {
            // Has one slot per style, 0 to 2. Any other style throws
            // ArrayIndexOutOfBoundsException.
            String array[] = new String[3];
            cache = new SoftReference(array);
            return array;
        }

        @Override
        public void store(int level, String output)
        {
            String array[] = currentArray();
            if(array == null)
                array = createArray();
            array[level] = output;
        }

        @Override
        public String get(int level)
        {
            String array[] = currentArray();
            return array != null ? array[level] : null;
        }

        public SoftStringCache()
        {
            this.createArray();
        }
    }

    private static interface StringCache
    {

        public abstract void store(int i, String s);

        public abstract String get(int i);
    }

}

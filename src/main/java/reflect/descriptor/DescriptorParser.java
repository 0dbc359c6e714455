/*
 * Turns colon-separated type-name strings into Class objects and builds the method descriptors,
 * signatures and invocation records used in this package. Each parser instance is bound to one
 * declaring class and its class loader. parseMethod resolves every type string through the static
 * loadType, which checks the primitive table first and then Class.forName. createMemberInfo hands
 * out signatures numbered from nextIndex, each keyed by an IndexedMember built by createMemberKey.
 */
package reflect.descriptor;

import java.util.Hashtable;
import java.util.StringTokenizer;

public final class DescriptorParser
{

    String name;
    /**
     * Counter for createMemberInfo that starts at 0. The first signature gets index 0 and the next
     * gets 1.
     */
    int nextIndex;
    Class declaringClass;
    ClassLoader classLoader;
    /**
     * Holds the Class for java.lang.ClassNotFoundException once the first lookup has filled it.
     */
    static Class classNotFoundClass = null;
    /**
     * Maps primitive keywords such as "int" to their Class, because Class.forName cannot load
     * primitives by name.
     */
    static Hashtable primitiveTypes;
    private static Object noArgs[];

    public DescriptorParser(String name, Class declaringClass)
    {
        this.name = name;
        this.declaringClass = declaringClass;
        nextIndex = 0;
        // getClassLoader may return null for bootstrap classes; loadType handles that case by
        // calling the one-argument Class.forName.
        classLoader = declaringClass.getClassLoader();
    }

    /**
     * Rethrows the checked ClassNotFoundException as the unchecked NoClassDefFoundError, keeping
     * the original message.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException exception)
        {
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }

    // "*" stands for an unknown type; unresolvable names map to ClassNotFoundException.class
    static Class loadType(String typeName, ClassLoader loader)
    {
        if(typeName.equals("*"))
            return null;
        Class primitiveClass = (Class)primitiveTypes.get(typeName);
        if(primitiveClass != null)
            return primitiveClass;
        try
        {
            // The one-argument forName uses the caller's loader and initialises the class. The
            // three-argument form passes initialize=false, so static initialisers do not run.
            if(loader == null)
                return Class.forName(typeName);
            else
                return Class.forName(typeName, false, loader);
        }
        catch(ClassNotFoundException exception)
        {
            // After the first miss, the sentinel comes from the static field, so later misses skip
            // the second forName lookup.
            Class notFoundClass = classNotFoundClass;
            if(notFoundClass == null)
            {
                notFoundClass = classForName("java.lang.ClassNotFoundException");
                classNotFoundClass = notFoundClass;
            }
            return notFoundClass;
        }
    }

    public static nc.a_2 createInvocation(nc.a_2.a_3 signature, Object methodResult, Object receiverObject)
    {
        return new MethodInvocation(signature, methodResult, receiverObject, noArgs);
    }

    public static nc.a_2 createInvocationWithArg(nc.a_2.a_3 signature, Object methodResult, Object receiverObject, Object methodArgument)
    {
        return new MethodInvocation(signature, methodResult, receiverObject, new Object[] {
            methodArgument
        });
    }

    /**
     * Each list is split on ':'. For example, "int:java.lang.String" yields {int.class,
     * String.class}, and an empty string yields an empty array. The modifiers are read as hex, so
     * "9" gives 9, which is public static.
     */
    public oc.a_2 parseMethod(String modifierInfoDescriptor, String methodName, String declaringTypeDescriptor, String parameterTypeDescriptor, String parameterNameDescriptor, String exceptionTypeDescriptor, String returnTypeDescriptor)
    {
        int modifiers = Integer.parseInt(modifierInfoDescriptor, 16);
        Class declaringType = loadType(declaringTypeDescriptor, classLoader);
        StringTokenizer parameterTypeTokens = new StringTokenizer(parameterTypeDescriptor, ":");
        int count = parameterTypeTokens.countTokens();
        Class parameterTypes[] = new Class[count];
        for(int i = 0; i < count; i++)
            parameterTypes[i] = loadType(parameterTypeTokens.nextToken(), classLoader);
        StringTokenizer parameterNameTokens = new StringTokenizer(parameterNameDescriptor, ":");
        count = parameterNameTokens.countTokens();
        String parameterNames[] = new String[count];
        for(int i = 0; i < count; i++)
            parameterNames[i] = parameterNameTokens.nextToken();
        StringTokenizer exceptionTypeTokens = new StringTokenizer(exceptionTypeDescriptor, ":");
        count = exceptionTypeTokens.countTokens();
        Class exceptionTypes[] = new Class[count];
        for(int i = 0; i < count; i++)
            exceptionTypes[i] = loadType(exceptionTypeTokens.nextToken(), classLoader);
        Class returnType = loadType(returnTypeDescriptor, classLoader);
        return new MethodInfo(modifiers, methodName, declaringType, parameterTypes, parameterNames, exceptionTypes, returnType);
    }

    public nc.a_2.a_3 createMemberInfo(String descriptor, nc.c_2 member, int flags)
    {
        // The post-increment gives this signature the current index and advances the counter.
        // flags is passed on as the index of the key.
        return new MethodInvocation.InvocationSignature(nextIndex++, descriptor, member, createMemberKey(flags, -1));
    }

    public oc.b_2 createMemberKey(int lineNumber, int variableNumber)
    {
        return new IndexedMember(declaringClass, name, lineNumber);
    }


    static 
    {
        // The table is filled once during class initialisation, before any loadType call can read
        // it.
        primitiveTypes = new Hashtable();
        primitiveTypes.put("void", Void.TYPE); // java.lang.Void.TYPE
        primitiveTypes.put("boolean", Boolean.TYPE); // java.lang.Boolean.TYPE
        primitiveTypes.put("byte", Byte.TYPE); // java.lang.Byte.TYPE
        primitiveTypes.put("char", Character.TYPE); // java.lang.Character.TYPE
        primitiveTypes.put("short", Short.TYPE); // java.lang.Short.TYPE
        primitiveTypes.put("int", Integer.TYPE); // java.lang.Integer.TYPE
        primitiveTypes.put("long", Long.TYPE); // java.lang.Long.TYPE
        primitiveTypes.put("float", Float.TYPE); // java.lang.Float.TYPE
        primitiveTypes.put("double", Double.TYPE); // java.lang.Double.TYPE
        noArgs = new Object[0];
    }
}

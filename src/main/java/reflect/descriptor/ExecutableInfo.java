/*
 * Adds parameter and exception type arrays to a member. Either array may be null at construction;
 * it is then filled on first access from descriptor field 3 or field 5 through loadClassesAt, and
 * kept.
 */
package reflect.descriptor;

abstract class ExecutableInfo extends MemberInfo
    implements nc.c_2
{

    Class parameterTypes[];
    String parameterNames[];
    Class exceptionTypes[];

    ExecutableInfo(int modifiers, String name, Class declaringClass, Class parameterTypes[], String parameterNames[], Class exceptionTypes[])
    {
        super(modifiers, name, declaringClass);
        this.parameterTypes = parameterTypes;
        this.parameterNames = parameterNames;
        this.exceptionTypes = exceptionTypes;
    }

    public Class[] getExceptionTypes()
    {
        if(exceptionTypes == null)
            exceptionTypes = loadClassesAt(5);
        return exceptionTypes;
    }

    public Class[] getParameterTypes()
    {
        if(parameterTypes == null)
            parameterTypes = loadClassesAt(3);
        return parameterTypes;
    }
}

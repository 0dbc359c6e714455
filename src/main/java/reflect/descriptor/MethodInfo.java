/*
 * Method descriptor that adds a return type and renders signature text from modifiers, return
 * type, owner, name, parameters and throws clause. The SignatureFormatter decides which of these
 * pieces appear.
 */
package reflect.descriptor;

class MethodInfo extends ExecutableInfo implements oc.a_2
{

    Class returnType;

    MethodInfo(int modifier, String name, Class owner, Class parameterTypes[], String parameterNames[], Class exceptionTypes[], Class returnType)
    {
        super(modifier, name, owner, parameterTypes, parameterNames, exceptionTypes);
        this.returnType = returnType;
    }

    @Override
    protected String format(SignatureFormatter formatter)
    {
        // Trace with FULL_SIGNATURE for a method run on pkg.Foo that returns int and takes no
        // parameters: the modifier prefix is empty, "int " is added, then "pkg.Foo.run" and "()",
        // and no throws clause, giving "int pkg.Foo.run()".
        StringBuffer signature = new StringBuffer();
        signature.append(formatter.modifierPrefix(getModifiers()));
        if(formatter.showParamTypes)
            signature.append(formatter.typeName(getReturnType()));
        if(formatter.showParamTypes)
            signature.append(" ");
        signature.append(formatter.ownerName(getDeclaringClass(), getDeclaringClassName()));
        signature.append(".");
        signature.append(getName2());
        formatter.appendParameters(signature, getParameterTypes());
        formatter.appendThrows(signature, getExceptionTypes());
        return signature.toString();
    }

    public Class getReturnType()
    {
        if(returnType == null)
            returnType = loadClassAt(6);
        return returnType;
    }
}

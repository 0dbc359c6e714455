/*
 * Records one call as a signature, a result, a target object and an argument array. a() returns
 * the target, and toString delegates to the signature's text. The nested InvocationSignature
 * renders lastSegment of its name, followed by the owner's cached signature in parentheses.
 */
package reflect.descriptor;

class MethodInvocation implements nc.a_2
{

    nc.a_2.a_3 signature;
    Object result;
    Object target;
    Object args[];

    public MethodInvocation(nc.a_2.a_3 signature, Object result, Object target, Object args[])
    {
        this.signature = signature;
        this.result = result;
        this.target = target;
        this.args = args;
    }

    @Override
    public Object a()
    {
        return target;
    }

    @Override
    public final String toString()
    {
        return signature.toString();
    }

    static class InvocationSignature
        implements nc.a_2.a_3
    {

        private int index;
        String name;
        nc.c_2 owner;
        oc.b_2 key;

        public String getName()
        {
            return name;
        }

        public nc.c_2 getOwner()
        {
            return owner;
        }

        String format(SignatureFormatter format)
        {
            // The owner must be a ReflectedMember, or the cast throws ClassCastException.
            // formatCached lets the owner reuse one stored string per formatter style.
            return (new StringBuffer()).append(format.lastSegment(getName())).append("(").append(((ReflectedMember)getOwner()).formatCached(format)).append(")").toString();
        }

        @Override
        public final String toString()
        {
            return format(SignatureFormatter.FULL_SIGNATURE);
        }

        public InvocationSignature(int index, String name, nc.c_2 owner, oc.b_2 key)
        {
            this.name = name;
            this.owner = owner;
            this.key = key;
            this.index = index;
        }
    }
}

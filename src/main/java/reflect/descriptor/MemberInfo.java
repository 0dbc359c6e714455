/*
 * Abstract layer that only forwards its constructor arguments to ReflectedMember.
 */
package reflect.descriptor;

abstract class MemberInfo extends ReflectedMember
    implements nc.c_2
{

    MemberInfo(int modifiers, String name, Class declaringClass)
    {
        super(modifiers, name, declaringClass);
    }
}

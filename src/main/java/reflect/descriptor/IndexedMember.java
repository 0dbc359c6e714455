/*
 * Holds a declaring class, a name and an integer index. toString renders them as "name:index", for
 * example "run:7" for the name run and index 7.
 */
package reflect.descriptor;

class IndexedMember implements oc.b_2
{

    String name;
    int index;
    Class declaringClass;

    IndexedMember(Class declaringClass, String name, int index)
    {
        this.declaringClass = declaringClass;
        this.name = name;
        this.index = index;
    }

    public String getName()
    {
        return name;
    }

    public int getIndex()
    {
        return index;
    }

    @Override
    public String toString()
    {
        return (new StringBuffer()).append(getName()).append(":").append(getIndex()).toString();
    }
}

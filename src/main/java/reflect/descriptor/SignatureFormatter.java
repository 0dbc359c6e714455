/*
 * Holds the switches that decide how a member signature is rendered and supplies its pieces: the
 * modifier prefix, type and owner names, the parameter list and the throws clause.
 * MethodInfo.format calls these in order. Three shared presets are built in the static block, and
 * style selects the slot in ReflectedMember's per-style cache.
 */
package reflect.descriptor;

import java.lang.reflect.Modifier;

class SignatureFormatter
{

    boolean useSimpleTypeNames;
    boolean showParamTypes;
    boolean showThrows;
    boolean showModifiers;
    boolean showOwnerSimpleName;
    boolean showReturnType;
    boolean showArrayBrackets;
    boolean showAnnotations;
    static SignatureFormatter NAME_ONLY;
    static SignatureFormatter FULL_SIGNATURE;
    static SignatureFormatter TYPE_QUALIFIED;
    /**
     * Used as an index into ReflectedMember's three-slot string cache, so it must stay between 0
     * and 2. It is 0 when never assigned.
     */
    int style;

    public void appendParameters(StringBuffer buffer, Class types[])
    {
        if(types == null)
            return;
        // Without parameter types, the list becomes "()" when there are no parameters and "(..)"
        // otherwise. For example, two parameters give "(..)".
        if(!showParamTypes)
        {
            if(types.length == 0)
                buffer.append("()");
            else
                buffer.append("(..)");
            return;
        }
        buffer.append("(");
        appendTypes(buffer, types);
        buffer.append(")");
    }

    public void appendThrows(StringBuffer buffer, Class types[])
    {
        if(!showThrows)
            return;
        // A null or empty list adds nothing, so no dangling " throws " appears.
        if(types != null && types.length != 0)
        {
            buffer.append(" throws ");
            appendTypes(buffer, types);
        }
    }

    public void appendTypes(StringBuffer buffer, Class types[])
    {
        for(int i = 0; i < types.length; i++)
        {
            // The separator goes before every element except the first, so int and String give
            // "int, String".
            if(i > 0)
                buffer.append(", ");
            buffer.append(typeName(types[i]));
        }

    }

    String lastSegment(String className)
    {
        int dotIndex = className.lastIndexOf('-');
        if(dotIndex == -1)
            return className;
        else
            return className.substring(dotIndex + 1);
    }

    String modifierPrefix(int modifiers)
    {
        if(!showModifiers)
            return "";
        // Modifier.toString returns "" for 0, which yields "" instead of a lone space; 9 gives
        // "public static ".
        String modString = Modifier.toString(modifiers);
        if(modString.length() == 0)
            return "";
        else
            return (new StringBuffer()).append(modString).append(" ").toString();
    }

    public String ownerName(Class owner, String ownerName)
    {
        return formatType(owner, ownerName, showOwnerSimpleName);
    }

    public String typeName(Class type)
    {
        return formatType(type, type.getName(), useSimpleTypeNames);
    }

    String formatType(Class type, String className, boolean useSimpleName)
    {
        // A null type, such as the one loadType returns for "*", renders as ANONYMOUS.
        if(type == null)
            return "ANONYMOUS";
        // Arrays recurse on the component type and add one "[]" per level, so String[][] becomes
        // "String[][]".
        if(type.isArray())
        {
            Class componentType = type.getComponentType();
            String componentName = componentType.getName();
            return (new StringBuffer()).append(formatType(componentType, componentName, useSimpleName)).append("[]").toString();
        }
        // '$' becomes '.', so java.util.Map$Entry prints as "Map.Entry" with simple names and as
        // "java.util.Map.Entry" without them.
        if(useSimpleName)
            return afterLastDot(className).replace('$', '.');
        else
            return className.replace('$', '.');
    }

    String afterLastDot(String className)
    {
        int dotIndex = className.lastIndexOf('.');
        if(dotIndex == -1)
            return className;
        else
            return className.substring(dotIndex + 1);
    }


    static 
    {
        NAME_ONLY = new SignatureFormatter();
        NAME_ONLY.useSimpleTypeNames = true;
        NAME_ONLY.showParamTypes = false;
        NAME_ONLY.showThrows = false;
        NAME_ONLY.showModifiers = false;
        NAME_ONLY.showOwnerSimpleName = true;
        NAME_ONLY.showReturnType = false;
        NAME_ONLY.showArrayBrackets = false;
        NAME_ONLY.style = 0;
        FULL_SIGNATURE = new SignatureFormatter();
        FULL_SIGNATURE.useSimpleTypeNames = true;
        FULL_SIGNATURE.showParamTypes = true;
        FULL_SIGNATURE.showThrows = false;
        FULL_SIGNATURE.showModifiers = false;
        FULL_SIGNATURE.showOwnerSimpleName = false;
        NAME_ONLY.style = 1;
        TYPE_QUALIFIED = new SignatureFormatter();
        TYPE_QUALIFIED.useSimpleTypeNames = false;
        TYPE_QUALIFIED.showParamTypes = true;
        TYPE_QUALIFIED.showThrows = false;
        TYPE_QUALIFIED.showModifiers = true;
        TYPE_QUALIFIED.showOwnerSimpleName = false;
        TYPE_QUALIFIED.showAnnotations = false;
        TYPE_QUALIFIED.style = 2;
    }

    /**
     * Presets change only the flags they assign; every other flag keeps these defaults.
     */
    SignatureFormatter()
    {
        useSimpleTypeNames = true;
        showParamTypes = true;
        showThrows = false;
        showModifiers = false;
        showOwnerSimpleName = false;
        showReturnType = true;
        showArrayBrackets = true;
        showAnnotations = true;
    }
}

/*
 * Reflection proxy handler that forwards every intercepted call to MapBackedObject.invokeProxy.
 * The call goes out with the stored type, map, both m_2 values and the interceptor list, so all
 * proxy behaviour lives in that static method.
 */
package reflect.proxy;

import T9.m_2;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

class ProxyInvocationHandler
    implements InvocationHandler
{
    private final m_2 firstMapper;
    private final m_2 secondMapper;
    private final List interceptors;
    private final Map map;
    private final Class type;

    @Override
    public Object invoke(Object receiver, Method method, Object args[])
    {
        return MapBackedObject.invokeProxy(type, map, firstMapper, secondMapper, interceptors, receiver, method, args);
    }

    public ProxyInvocationHandler(Class type, Map map, m_2 lazy, m_2 lazy1, List interceptors)
    {
        this.type = type;
        this.map = map;
        firstMapper = lazy;
        secondMapper = lazy1;
        this.interceptors = interceptors;
    }
}

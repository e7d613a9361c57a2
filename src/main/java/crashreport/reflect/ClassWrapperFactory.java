package crashreport.reflect;

public interface ClassWrapperFactory {
    /**
     * Returns the wrapper for cls; behaviour on null is left to implementations.
     */
    TypeWrapper wrap(Class<?> cls);
}

/*
 * Builds a Typeface from one font family by reflectively calling Typeface's declared static
 * createFromFamiliesWithDefault, using the inherited fontFamilyClass and
 * createFromFamiliesWithDefaultMethod fields.
 */
package unnamed;

import android.graphics.Typeface;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class FamilyTypefaceLoader extends TypefaceLoader {
    @Override
    public final Typeface createFromFamiliesWithDefault(Object family) {
        Integer defaultValue = -1;
        try {
            // The reflected method takes an array of the family class, so the single family goes
            // into a one-element array created at run time.
            Object families = Array.newInstance(fontFamilyClass, 1);
            Array.set(families, 0, family);
            return (Typeface) createFromFamiliesWithDefaultMethod.invoke(null, families, "sans-serif", defaultValue, defaultValue);
        } catch (IllegalAccessException | InvocationTargetException e) {
            // A reflective failure is passed to ExceptionHelper.handle and the caller gets null.
            ExceptionHelper.handle(e);
            return null;
        }
    }

    @Override
    public final Method obtainCreateFromFamiliesWithDefaultMethod(Class<?> fontFamily) throws NoSuchMethodException {
        // The parameter type is fontFamily's array class, read from a throwaway one-element array
        // because the element class is only known at run time.
        Class elementType = Array.newInstance(fontFamily, 1).getClass();
        Method createMethod = Typeface.class.getDeclaredMethod("createFromFamiliesWithDefault", elementType, String.class, Integer.TYPE, Integer.TYPE);
        createMethod.setAccessible(true);
        return createMethod;
    }
}

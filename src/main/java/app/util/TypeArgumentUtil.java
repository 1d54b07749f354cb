/*
 * Finds a concrete class passed as a generic argument by walking a class's superclass chain
 * through reflection.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class TypeArgumentUtil {
  private TypeArgumentUtil() {
    // Throwing stops instantiation even through reflection.
    throw new IllegalStateException();
  }

  /**
   * 获取type[后面某个]泛型位置上的实参类型
   *
   * @param type 需要到达的类的Class对象
   * @param position 泛型Type的实参位置
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public static <T> Class<T> getTypeArgument(@NonNull Class type, int position) {
    // Example: with A extends Base<String, Integer>, position 1 returns Integer.class; an argument
    // that is a type variable or parameterized type is skipped and the search moves up, returning
    // null when the chain ends.
    while (type != null) {
      Type superClass = type.getGenericSuperclass();
      if (superClass instanceof ParameterizedType) {
        ParameterizedType parameterizedType = (ParameterizedType) superClass;
        int count = parameterizedType.getActualTypeArguments().length;
        if (count > 0 && position < count && parameterizedType.getActualTypeArguments()[position] instanceof Class) {
          return (Class<T>) parameterizedType.getActualTypeArguments()[position];
        }
      }
      type = type.getSuperclass();
    }
    return null;
  }

}

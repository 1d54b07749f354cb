/*
 * Level numbers as int constants: LEVEL_ONE is 1, LEVEL_TWO 2, LEVEL_THREE 3.
 */
package app.rxbinding;

/**
 * function: 关卡等级常量 <hr>
*/

public final class LevelConstants {

  public static final int LEVEL_ONE = 1;
  public static final int LEVEL_TWO = LEVEL_ONE + 1;
  public static final int LEVEL_THREE = LEVEL_ONE + LEVEL_TWO;

}

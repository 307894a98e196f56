/*
 * Callback that receives a variable number of string results.
 */
package cn.quarelin.library.framework;

public abstract class M_Callable {
    public abstract void CallBack(String... strResults);
}

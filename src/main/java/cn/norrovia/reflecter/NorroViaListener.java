/*
 * Callback the game supplies to receive each reply as a JSON string.
 */
package cn.norrovia.reflecter;

public interface NorroViaListener {
    void onResponse(String jsonStr);
}

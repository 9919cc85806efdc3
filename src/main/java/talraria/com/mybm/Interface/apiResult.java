package talraria.com.mybm.Interface;

/**
 * Single callback; the request's tag is passed along with each result string.
 */
public interface apiResult {
    void getResult(String tag, String result);
}

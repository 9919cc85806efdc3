package talraria.com.mybm.Interface;

/**
 * Single callback; serviceType is passed along with each result string.
 */
public interface apiResult {
    void getResult(String result, String serviceType);
}

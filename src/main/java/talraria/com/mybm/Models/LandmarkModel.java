/*
 * Holds an id, name, image and city as strings. Its fields are package-private, so CouponModel, in
 * the same package, assigns them directly. City has a setter but no getter.
 */
package talraria.com.mybm.Models;

public class LandmarkModel {
    String id;
    String name;
    String image;
    String city;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setCity(String city) {
        this.city = city;
    }
}

package talraria.com.mybm.Models;

/**
 * A category row: the same id, name and image as a landmark row.
 */
public class CategoryModel extends LandmarkModel {
}

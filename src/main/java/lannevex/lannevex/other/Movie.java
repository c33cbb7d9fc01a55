/*
 * Holds four string fields with plain getters and setters; all stay null until ProductFragment
 * sets them from a JSON item.
 */
package lannevex.lannevex.other;

/** A product, or a category whose status is kept in price. */
public class Movie {
    /**
     * price is a display string such as "1.20", not a number.
     */
    private String id, title, thumbnailUrl, price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}

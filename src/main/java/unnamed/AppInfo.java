/*
 * Holds one promoted app's display and store data as plain strings, filled through setters and
 * read by the list adapter. Each field stays null until it is set.
 */
package unnamed;

public class AppInfo {
    
    /**
     * Read only for the banner row at list position 0.
     */
    String bannerUrl;

    String title;
    /**
     * Kept as text, but the adapter parses it with Float.parseFloat, so it must hold a number
     * whenever the app is shown in a single-app row.
     */
    String rating;

    String packageName;
    String downloadCount;
    String iconUrl;

    String thumbnailUrl;
 
    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(String downloadCount) {
        this.downloadCount = downloadCount;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
 
}

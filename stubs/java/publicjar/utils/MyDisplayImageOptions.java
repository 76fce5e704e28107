// Stand-in for publicjar (the maker's helper jar, not served): image display options (placeholder images, corner radius).
package publicjar.utils;

public class MyDisplayImageOptions {
    private int imageResOnLoading;
    private int imageResForEmptyUri;
    private int imageResOnFail;
    private int cornerRadius;

    public void setImageResOnLoading(int imageResOnLoading) {
        this.imageResOnLoading = imageResOnLoading;
    }

    public void setImageResForEmptyUri(int imageResForEmptyUri) {
        this.imageResForEmptyUri = imageResForEmptyUri;
    }

    public void setImageResOnFail(int imageResOnFail) {
        this.imageResOnFail = imageResOnFail;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}

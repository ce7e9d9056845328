/*
 * One entry of the list that ApiService.getBrands returns: an image string and a list of integer
 * tags.
 */
package org.bitspark.android.beans;

import java.util.List;

public class BrandBean {

    private String image;
    private List<Integer> tags;

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public List<Integer> getTags() { return tags; }
    public void setTags(List<Integer> tags) { this.tags = tags; }
}

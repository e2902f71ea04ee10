package ir.pelravik;

import java.util.ArrayList;

/**
 * Data for one wall item. Most strings default to empty so length and equals calls are safe; link,
 * items and name start null.
 */
final class AdItem {
    String status = "-1";
    String link;
    ArrayList<AdData> items;
    int type = 1;
    int id;
    String title = "";
    String description = "";
    String imageUrl = "";
    String filePath = "";
    int width = 0;
    int height = 0;
    String packageName = "";
    String appName = "";
    String iconUrl = "";
    float rating;
    String name;
    String color = "FFFFFF";
}

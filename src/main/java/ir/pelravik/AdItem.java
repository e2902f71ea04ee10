/*
 * AdItem holds one ad entry from the server, and parse turns a JSON array of entries into a list
 * of them. For each entry, parse walks every declared field and copies the value of the JSON key
 * with the same name, so a missing key leaves the field's default in place. It then rebuilds the
 * quiz questions from "items" by hand, because reflection only handles int, float and String
 * fields.
 */
package ir.pelravik;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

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

    /**
     * Reads the server's ad list: each object's keys are the names of the fields they fill, and
     * "items" holds quiz questions as objects with "text" and "options".
     */
    static ArrayList<AdItem> parse(JSONArray array) throws Exception {
        ArrayList<AdItem> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            AdItem item = new AdItem();
            // The fields are package-private and read from inside their own class, so reflection
            // can set them without setAccessible. A field of any other type, such as items,
            // matches no branch and is skipped.
            for (Field field : AdItem.class.getDeclaredFields()) {
                if (!json.has(field.getName())) continue;
                // getInt and getString throw when a value has the wrong type. The exception leaves
                // parse, so one bad entry fails the whole list.
                if (field.getType() == int.class) field.setInt(item, json.getInt(field.getName()));
                else if (field.getType() == float.class) field.setFloat(item, (float) json.getDouble(field.getName()));
                else if (field.getType() == String.class) field.set(item, json.getString(field.getName()));
            }
            // optJSONArray returns null when the key is absent or is not an array. In that case
            // items stays null rather than becoming an empty list.
            JSONArray questions = json.optJSONArray("items");
            if (questions != null) {
                item.items = new ArrayList<>();
                for (int q = 0; q < questions.length(); q++) {
                    AdData question = new AdData();
                    // A question without "text" or "options" throws, which again fails the whole
                    // parse.
                    question.text = questions.getJSONObject(q).getString("text");
                    JSONArray options = questions.getJSONObject(q).getJSONArray("options");
                    question.options = new String[options.length()];
                    for (int o = 0; o < options.length(); o++) question.options[o] = options.getString(o);
                    item.items.add(question);
                }
            }
            list.add(item);
        }
        return list;
    }
}

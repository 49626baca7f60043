/*
 * Gson TypeAdapter for List<RoundShot>, the element type stored in PlayersItem.roundItems; its
 * write method opens and then closes one JSON object on the given writer.
 */
package com.calriro.stevenliao.fidodarts_app.bean.battle_history.detail;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

public class RoundShotTypeAdapter extends TypeAdapter<List<RoundShot>> {

    @Override
    public void write(JsonWriter out, List<RoundShot> value) throws IOException {
        out.beginObject();
        out.endObject();
    }

    @Override
    public List<RoundShot> read(JsonReader in) throws IOException {
        return null;
    }
}

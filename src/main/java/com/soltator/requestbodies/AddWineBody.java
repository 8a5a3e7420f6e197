package com.soltator.requestbodies;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import com.soltator.databasemanager.vivinomodels.Place;

import java.util.Date;

public class AddWineBody {
    public Long place_id;
    public Long label_id;
    public Price price;
    public String personal_note;
    /** When the user put the wine on the wishlist; sent as null when it is not on it, so the server takes it off. */
    @JsonAdapter(value = ExplicitNull.class, nullSafe = false)
    public Date wishlisted_at;
    /** The user's corrections of the wine's info, and the years the user plans to drink it in. */
    public com.soltator.databasemanager.vivinomodels.Corrections corrections;
    public com.soltator.databasemanager.vivinomodels.DrinkingWindow drinking_window;

    public AddWineBody(Place place, Long label_id, Price price, String personal_note) {
        this.place_id = place != null ? place.getId() : null;
        this.label_id = label_id;
        this.price = price;
        this.personal_note = personal_note;
    }

    /** Writes a null value as an explicit null (the client's Gson leaves nulls out), other values as that Gson does. */
    public static class ExplicitNull implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
            final TypeAdapter<T> delegate = gson.getAdapter(type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    if (value != null) {
                        delegate.write(out, value);
                        return;
                    }
                    boolean serializeNulls = out.getSerializeNulls();
                    out.setSerializeNulls(true);
                    out.nullValue();
                    out.setSerializeNulls(serializeNulls);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    return delegate.read(in);
                }
            };
        }
    }
}

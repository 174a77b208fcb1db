// Stand-in for Mojang's serialization Codec, decoding JSON only.
package com.mojang.serialization;

import com.google.gson.*;

public interface Codec<A> {
    Codec<Integer> INT = json -> number(json).intValue();
    Codec<Float> FLOAT = json -> number(json).floatValue();

    /**
     * Throws on bad input here, where Mojang's Codec returns an error DataResult instead.
     */
    A decode(JsonElement json);

    static Codec<Float> floatRange(float min, float max) {
        return json -> {
            float value = FLOAT.decode(json);
            if (value < min || value > max) throw new IllegalArgumentException(value + " outside [" + min + ", " + max + "]");
            return value;
        };
    }

    default MapCodec<A> fieldOf(String name) {
        return object -> {
            if (!object.has(name)) throw new IllegalArgumentException("No key " + name);
            try {
                return decode(object.get(name));
            } catch (RuntimeException e) {
                throw new IllegalArgumentException(name + ": " + e.getMessage(), e);
            }
        };
    }

    private static Number number(JsonElement json) {
        if (json instanceof JsonPrimitive p && p.isNumber()) return p.getAsNumber();
        throw new IllegalArgumentException("Not a number: " + json);
    }
}

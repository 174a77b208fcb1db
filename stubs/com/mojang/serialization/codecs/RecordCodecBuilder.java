// Stand-in for Mojang's serialization RecordCodecBuilder, decoding JSON only.
package com.mojang.serialization.codecs;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.function.*;

public record RecordCodecBuilder<O, F>(MapCodec<F> field) {
    public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }

    public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }

    public static final class Instance<O> {
        @SafeVarargs
        public final Group<O> group(RecordCodecBuilder<O, ?>... fields) { return new Group<>(fields); }
    }

    public interface Function7<A, B, C, D, E, F, G, R> {
        R apply(A a, B b, C c, D d, E e, F f, G g);
    }

    public record Group<O>(RecordCodecBuilder<O, ?>[] fields) {
        /**
         * Only one-, two- and seven-field groups exist here, while Mojang's builder has overloads
         * for up to sixteen fields.
         */
        public <A> MapCodec<O> apply(Instance<O> i, Function<A, O> f) { return json -> f.apply(get(json, 0)); }

        public <A, B> MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return json -> f.apply(get(json, 0), get(json, 1)); }

        public <A, B, C, D, E, F, G> MapCodec<O> apply(Instance<O> i, Function7<A, B, C, D, E, F, G, O> f) {
            return json -> f.apply(get(json, 0), get(json, 1), get(json, 2), get(json, 3), get(json, 4), get(json, 5), get(json, 6));
        }

        @SuppressWarnings("unchecked")
        private <T> T get(JsonObject json, int index) { return (T) fields[index].field.decode(json); }
    }
}

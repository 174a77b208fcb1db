// Stand-in for Minecraft's ResourceLocation.
package net.minecraft.resources;

import com.mojang.serialization.*;

public record ResourceLocation(String namespace, String path) {
    public static final Codec<ResourceLocation> CODEC = json -> parse(json.getAsString());

    public static ResourceLocation fromNamespaceAndPath(String namespace, String path) { return new ResourceLocation(namespace, path); }

    public static ResourceLocation parse(String id) {
        // No character check is done here, unlike Minecraft, which throws on invalid ids.
        String[] parts = id.contains(":") ? id.split(":") : new String[] {"minecraft", id};
        return new ResourceLocation(parts[0], parts[1]);
    }

    @Override
    public String toString() { return namespace + ":" + path; }
}

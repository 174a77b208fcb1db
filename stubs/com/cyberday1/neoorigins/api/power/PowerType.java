// Stand-in for NeoOrigins' PowerType.
package com.cyberday1.neoorigins.api.power;

import com.mojang.serialization.*;

public abstract class PowerType<C extends PowerConfiguration> {
    public abstract Codec<C> codec();
}

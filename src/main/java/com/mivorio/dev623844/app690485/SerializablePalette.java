/*
 * Carries a Palette through Java serialization as plain data. It writes a swatch count, then each
 * swatch's rgb and population, then a target count, then one string key per target.
 * SerializedPaletteEncoder wraps a palette in this class to write it, and SerializedPaletteDecoder
 * reads one back and takes its rebuilt palette field. Targets are matched through a fixed table of
 * the six stock targets and the eight PaletteTargets, so a target outside that table is written
 * but dropped on reading.
 */
package com.mivorio.dev623844.app690485;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Serializable wrapper, so the palette can be written with ObjectOutputStream. Palette itself is
 * not serializable, so writeObject stores its swatches and the keys of its targets, and readObject
 * builds the palette again from them.
 */
final class SerializablePalette implements Serializable
{
    /**
     * Built once in a static initializer from each target's settings as they stand when the class
     * loads; if two targets produced the same key, the later put would replace the earlier one.
     */
    private static final Map<String, android.support.v7.graphics.Target> TARGET_KEYS =
            new HashMap<String, android.support.v7.graphics.Target>()
            {{
                put(targetKey(android.support.v7.graphics.Target.VIBRANT), android.support.v7.graphics.Target.VIBRANT);
                put(targetKey(android.support.v7.graphics.Target.LIGHT_VIBRANT), android.support.v7.graphics.Target.LIGHT_VIBRANT);
                put(targetKey(android.support.v7.graphics.Target.DARK_VIBRANT), android.support.v7.graphics.Target.DARK_VIBRANT);
                put(targetKey(android.support.v7.graphics.Target.MUTED), android.support.v7.graphics.Target.MUTED);
                put(targetKey(android.support.v7.graphics.Target.DARK_MUTED), android.support.v7.graphics.Target.DARK_MUTED);
                put(targetKey(android.support.v7.graphics.Target.LIGHT_MUTED), android.support.v7.graphics.Target.LIGHT_MUTED);
                put(targetKey(PaletteTargets.firstTarget), PaletteTargets.firstTarget);
                put(targetKey(PaletteTargets.secondTarget), PaletteTargets.secondTarget);
                put(targetKey(PaletteTargets.thirdTarget), PaletteTargets.thirdTarget);
                put(targetKey(PaletteTargets.fourthTarget), PaletteTargets.fourthTarget);
                put(targetKey(PaletteTargets.fifthTarget), PaletteTargets.fifthTarget);
                put(targetKey(PaletteTargets.sixthTarget), PaletteTargets.sixthTarget);
                put(targetKey(PaletteTargets.seventhTarget), PaletteTargets.seventhTarget);
                put(targetKey(PaletteTargets.eighthTarget), PaletteTargets.eighthTarget);
            }};

    /**
     * Joins the exclusive flag and nine weight and bound values with underscores, so targets with
     * equal settings get equal keys.
     */
    private static String targetKey(android.support.v7.graphics.Target target)
    {
        return target.isExclusive() +
                "_" + target.getPopulationWeight() +
                "_" + target.getLightnessWeight() +
                "_" + target.getMinimumLightness() +
                "_" + target.getTargetLightness() +
                "_" + target.getMaximumLightness() +
                "_" + target.getSaturationWeight() +
                "_" + target.getMinimumSaturation() +
                "_" + target.getTargetSaturation() +
                "_" + target.getMaximumSaturation();
    }

    /**
     * Transient, so default serialization skips it. After readObject it holds a newly generated
     * palette, not the instance that was written.
     */
    transient android.support.v7.graphics.Palette palette;

    public SerializablePalette(android.support.v7.graphics.Palette palette)
    {
        this.palette = palette;
    }

    /**
     * The key of a target is the map's own key when the map holds that instance, since generating
     * a palette normalizes the target's weights after the map was built.
     */
    private static String keyOf(android.support.v7.graphics.Target target)
    {
        // Matches by identity, not equality, across at most fourteen entries. An unmatched target
        // falls back to a freshly computed key, which readObject only resolves if the table holds
        // the same key.
        for (Map.Entry<String, android.support.v7.graphics.Target> entry : TARGET_KEYS.entrySet())
        {
            if (entry.getValue() == target)
            {
                return entry.getKey();
            }
        }
        return targetKey(target);
    }

    private void writeObject(ObjectOutputStream out) throws IOException
    {
        // The class has no non-transient fields, so this writes only the standard empty field
        // block that defaultReadObject expects.
        out.defaultWriteObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = palette.getSwatches();
        // Each swatch adds two ints, so 3 swatches give 4 + 3 × 8 = 28 bytes of data before the
        // target count.
        out.writeInt(swatches.size());
        for (android.support.v7.graphics.Palette.Swatch swatch : swatches)
        {
            out.writeInt(swatch.getRgb());
            out.writeInt(swatch.getPopulation());
        }
        List<android.support.v7.graphics.Target> targets = palette.getTargets();
        out.writeInt(targets.size());
        for (android.support.v7.graphics.Target target : targets)
        {
            out.writeUTF(keyOf(target));
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
        in.defaultReadObject();
        List<android.support.v7.graphics.Palette.Swatch> swatches = new ArrayList<>();
        // The count is read once as the loop start, and a zero or negative count reads no
        // swatches.
        for (int i = in.readInt(); i > 0; i--)
        {
            int rgb = in.readInt();
            swatches.add(new android.support.v7.graphics.Palette.Swatch(rgb, in.readInt()));
        }
        // Targets are added in their written order, since exclusive targets claim swatches in turn.
        android.support.v7.graphics.Palette.Builder builder = new android.support.v7.graphics.Palette.Builder(swatches);
        for (int i = in.readInt(); i > 0; i--)
        {
            // Unknown keys are skipped, so the rebuilt palette can have fewer targets than were
            // written.
            android.support.v7.graphics.Target target = TARGET_KEYS.get(in.readUTF());
            if (target != null)
            {
                builder.addTarget(target);
            }
        }
        // The palette is generated again from the stored swatches, so the per-target picks are
        // recomputed, not read back.
        palette = builder.generate();
    }
}

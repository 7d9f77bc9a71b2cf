/*
 * Checks by reflection that the numbers written into the fixed R classes match the R generated
 * from the resources. For each nested type of the two fixed classes, it looks up the nested class
 * of the same name in the generated R and compares every public field of the same name. Types and
 * fields that are missing from the generated R are skipped. The checked counter makes sure at
 * least one value was compared.
 */
package com.brinedor.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;

/** The fixed R classes (fotochargelock.R, simplecamera.R) must give the same numbers as the R that aapt makes from the resources. */
public class ResourcePinTest {

    @Test
    public void fixedNumbersMatchTheGeneratedR() throws Exception {
        int checked = 0;
        for (Class<?> fixed : new Class<?>[] {com.brinedor.fotochargelock.R.class, com.brinedor.simplecamera.R.class}) {
            for (Class<?> type : fixed.getDeclaredClasses()) {
                // styleable is skipped because it holds int arrays, and getInt cannot read an
                // array field.
                if (type.getSimpleName().equals("styleable")) {
                    continue;
                }
                Class<?> generated;
                try {
                    // The generated nested class is named R$type, for example R$drawable.
                    generated = Class.forName(R.class.getName() + "$" + type.getSimpleName());
                } catch (ClassNotFoundException noResourceOfThisTypeYet) {
                    continue;
                }
                for (Field f : type.getFields()) {
                    Field g;
                    try {
                        g = generated.getField(f.getName());
                    } catch (NoSuchFieldException notAResourceYet) {
                        continue;
                    }
                    // Both fields are static, so getInt receives null. The message names the fixed
                    // class, the type and the field that differ.
                    assertEquals(fixed.getSimpleName() + "." + type.getSimpleName() + "." + f.getName(), f.getInt(null), g.getInt(null));
                    checked++;
                }
            }
        }
        // Fails if every type and field was skipped, which would otherwise let the test pass
        // without comparing anything.
        assertTrue("no pinned resource found", checked > 0);
    }
}

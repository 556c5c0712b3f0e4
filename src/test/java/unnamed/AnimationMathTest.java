/*
 * Checks the animation maths on hand-built inputs: quaternion composition and pooling, matrix
 * multiply, invert and decomposition into scale and Euler angles, skeleton bone transforms that
 * follow a parent's root, value equality of transforms, the 3x4 matrix's rotate-then-translate
 * order, and keyframe curve interpolation. Each test builds its own objects, except that the
 * quaternion test relies on the obtain/release pool handing back a reset instance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteBuffer;
import java.util.HashSet;
import java.util.List;
import org.junit.jupiter.api.Test;

class AnimationMathTest {

    /**
     * Transforms a point by a column-major 4x4 matrix. Column k sits at values[4k..4k+3], so the
     * translation is read from indices 12 to 14 and the w row is never used.
     */
    private static float[] apply(Matrix m, float x, float y, float z) {
        float[] v = m.values;
        return new float[] {x * v[0] + y * v[4] + z * v[8] + v[12], x * v[1] + y * v[5] + z * v[9] + v[13],
                x * v[2] + y * v[6] + z * v[10] + v[14]};
    }

    @Test
    void quaternionsComposeAndTurnIntoRotationMatrices() {
        Quaternion half = Quaternion.obtain();
        // A half turn about y gives (0, sin(pi/2), 0, cos(pi/2)), so y is 1 and w is 0.
        half.setAxisAngle(0, 1, 0, (float) Math.PI);
        assertEquals(1f, half.y, 1e-6f);
        assertEquals(0f, half.w, 1e-6f);

        // A quarter turn about z, then one about x (multiply puts the argument on the left).
        Quaternion q = Quaternion.obtain();
        q.setAxisAngle(0, 0, 1, (float) Math.PI / 2);
        Quaternion x = Quaternion.obtain();
        x.setAxisAngle(1, 0, 0, (float) Math.PI / 2);
        q.multiply(x);
        Matrix m = Matrix.obtain();
        m.setRotation(q);
        // (1,0,0) -> (0,1,0) by z, then -> (0,0,1) by x.
        assertArrayEquals(new float[] {0, 0, 1}, apply(m, 1, 0, 0), 1e-6f);
        // Once released, the next obtain gives a quaternion with x back at zero, so pooled
        // instances are reset before reuse.
        q.release();
        assertEquals(0f, Quaternion.obtain().x);
    }

    @Test
    void matrixMultiplyInvertAndDecompose() {
        Matrix rotation = new Matrix();
        // The order KeyframeAnimation.applyRotation combines: z, then x, then y.
        Quaternion q = new Quaternion();
        float[] angles = {0.3f, -0.5f, 0.7f};
        // Walking the axes as 2, 0, 1 multiplies in the z, x, y order, while angles stays indexed
        // by axis, so getRotationAngles must return {x, y, z} = {0.3, -0.5, 0.7}.
        for (int axis : new int[] {2, 0, 1}) {
            Quaternion turn = new Quaternion();
            turn.setAxisAngle(axis == 0 ? 1 : 0, axis == 1 ? 1 : 0, axis == 2 ? 1 : 0, angles[axis]);
            q.multiply(turn);
        }
        rotation.setRotation(q);
        Matrix scale = new Matrix();
        scale.setScale(2f, 3f, 4f);
        Matrix m = new Matrix(rotation);
        m.multiply(scale);
        // A translation is added so that the checks show getScale and getRotationAngles ignore it
        // and invert still undoes it.
        m.values[12] = 10f;
        assertArrayEquals(new float[] {2f, 3f, 4f}, m.getScale(), 1e-5f);
        assertArrayEquals(angles, m.getRotationAngles(), 1e-5f);

        Matrix inverse = new Matrix(m);
        inverse.invert();
        inverse.multiply(m);
        assertArrayEquals(Matrix.IDENTITY.values, inverse.values, 1e-5f);
    }

    /** A skeleton whose bone i only moves x by xs[i]. */
    private static Skeleton skeleton(float... xs) {
        // The buffer holds a leading short of 1, then 60 bytes (15 floats) per bone: a 3x3
        // identity block, the translation (x, 0, 0) and six zeros.
        ByteBuffer b = ByteBuffer.allocate(2 + 60 * xs.length).putShort((short) 1);
        for (float x : xs) {
            for (float v : new float[] {1, 0, 0, 0, 1, 0, 0, 0, 1, x, 0, 0, 0, 0, 0}) {
                b.putFloat(v);
            }
        }
        return new Skeleton(xs.length, new ByteStream(b.array()), true);
    }

    @Test
    void skeletonTransformIsPerJointAndFollowsTheParentsRoot() {
        Skeleton parent = skeleton(0, 30);
        Matrix root = new Matrix();
        parent.setRoot(root);
        assertEquals(0f, parent.getTransform(0).values[12], 1e-4f);
        // With an identity root, bone 1 bound at x 30 comes out at x -30.
        assertEquals(-30f, parent.getTransform(1).values[12], 1e-4f);
        Skeleton child = skeleton(10, 20);
        child.parent = parent;
        root.values[12] = 5;
        child.setRoot(root);
        assertEquals(-45f, child.getTransform(1).values[12], 1e-4f);
        root.values[12] = 100;
        // Re-rooting only the parent still changes the child's bone transform, so a child's
        // transforms are derived from its parent's root rather than fixed when the child's own
        // root was set.
        parent.setRoot(root);
        assertEquals(55f, child.getTransform(1).values[12], 1e-4f);
    }

    @Test
    void equalTransformsHashAlike() {
        Transform a = new Transform();
        Transform b = new Transform();
        a.position.set(1, 2, 3);
        b.position.set(1, 2, 3);
        assertEquals(a, b);
        // The set holds one element, so equal transforms must also give equal hash codes.
        assertEquals(1, new HashSet<>(List.of(a, b)).size());
    }

    @Test
    void matrix34TurnsAboutTheOriginAndTranslatesInTheOuterFrame() {
        Matrix34 m = new Matrix34();
        m.translate(1, 0, 0);
        m.rotateZ((float) Math.PI / 2);
        // Translating by (1, 0, 0) and then turning a quarter about z moves the translation to (0,
        // 1, 0), so rotations turn the existing translation about the origin; the x quarter turn
        // then carries it on to z.
        assertEquals(1f, m.m13, 1e-6f);
        assertEquals(0f, m.m03, 1e-6f);
        m.rotateX((float) Math.PI / 2);
        assertEquals(1f, m.m23, 1e-6f);
    }

    @Test
    void curveInterpolatesBetweenKeyframesAndHoldsOutside() {
        // The 20 bytes are a short count of 3 and three (short tick, float value) pairs, 2 + 3 *
        // 6.
        ByteBuffer b = ByteBuffer.allocate(20).putShort((short) 3);
        b.putShort((short) 10).putFloat(0f).putShort((short) 14).putFloat(8f).putShort((short) 16).putFloat(-2f);
        AnimationCurve curve = new AnimationCurve();
        curve.decode(new ByteStream(b.array()), 1);
        curve.prepare();
        assertEquals(0f, curve.evaluate(0));
        // Tick 11 is a quarter of the way from tick 10 to tick 14, so 0 + 0.25 * 8 = 2; tick 15 is
        // halfway from 14 to 16, so 8 + 0.5 * (-10) = 3. Ticks before the first key and after the
        // last hold the end values.
        assertEquals(2f, curve.evaluate(11));
        assertEquals(8f, curve.evaluate(14));
        assertEquals(3f, curve.evaluate(15));
        assertEquals(-2f, curve.evaluate(99));
    }
}

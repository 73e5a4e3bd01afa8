/*
 * Keeps up to 32 flags in one int, addressed by bit index: set, clear and toggle change one bit,
 * get tests it, and getBits exposes the whole mask. Negative indexes throw, but no upper bound is
 * checked.
 */
package app.util;

public class BitFlags {
    private int bits;

    public BitFlags() {
        this(0);
    }

    public BitFlags(int bitpool) {
        bits = bitpool;
    }

    /**
     * 设置某个偏移值的标志位为1,等同于{@link #setValue(int, boolean) setValue(index, true)}
     * 
     * @param index 偏移值,必须大于等于0
     * @throws IndexOutOfBoundsException If 偏移值小于0,发生该异常
     */
    public void set(int index) {
        setValue(index, true);
    }

    /**
     * 设置某个偏移值的标志位为0或1
     * 
     * @param index 偏移值,必须大于等于0
     * @param state 标志位的状态,true为1,false为0
     */
    public void setValue(int index, boolean state) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 : " + index);
        }

        if (state) {
            setBit(index);
        } else {
            clearBit(index);
        }
    }

    /**
     * 当某个偏移值的标志位为1时,设为0,否则设置为1.
     * 
     * @param index 偏移值,必须大于等于0
     */
    public void toggle(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 : " + index);
        }

        // Example: with bits 0b0101, toggle(1) gives 0b0111, and toggle(1) again restores 0b0101.
        bits ^= (1 << index);
    }

    /**
     * 判断某个偏移值的标志位是否为1
     * 
     * @param index 偏移值,必须大于等于0
     * @return 标志位为1时,返回true,否则返回false
     */
    public boolean get(int index) {
        if (index < 0) {
            throw new IndexOutOfBoundsException("index < 0 : " + index);
        }

        // Java uses only the low five bits of the shift distance, so index 33 tests the same bit
        // as index 1; bit 31 makes a negative mask, which the != 0 test still handles.
        return (bits & (1 << index)) != 0;
    }

    /**
     * 获取标志位的整型表示
     */
    public int getBits() {
        return bits;
    }

    public void clear() {
        bits = 0;
    }

    private void setBit(int index) {
        bits |= (1 << index);
    }

    private void clearBit(int index) {
        bits &= ~(1 << index);
    }
}

/*
 * Base for cloneable objects holding one AnimationFactory, by default NoAnimation.FACTORY; clone
 * is shallow, so copies share it.
 */
package com.bumptech.glide;

import transition.AnimationFactory;
import transition.NoAnimation;
import util.Equality;

public abstract class m_2 implements Cloneable {
    public AnimationFactory c = NoAnimation.FACTORY;

    @Override
    public final m_2 clone() {
        try {
            return (m_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof m_2)) {
            return false;
        }
        m_2 other = (m_2) o;
        // Only c is compared, so subclasses inherit factory-only equality.
        return Equality.bothNullOrEqual(this.c, other.c);
    }

    @Override
    public int hashCode() {
        AnimationFactory factory = this.c;
        return (factory != null ? factory.hashCode() : 0);
    }
}

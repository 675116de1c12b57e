/*
 * The class of a design element, as a catalog card may hold it.
 */
package com.torrazo.entityinterfaces;

/**
 * A class of design elements whose instances are of type T.
 * @param <T> the instance type.
 */
public interface IElementClass<T> {
}

package com.ucweb.union.base.annotation;

/** Marks a class that InstanceFactory makes through its no-argument constructor. */
public @interface KeepInit {
}

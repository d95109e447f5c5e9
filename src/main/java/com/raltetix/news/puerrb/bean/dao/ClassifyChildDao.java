/*
 * Declares an empty class with no fields, methods or base type.
 */
package com.raltetix.news.puerrb.bean.dao;

public class ClassifyChildDao {
}

package com.galvilia.galvilia.model.homepagemodel;

/**
 * A best-seller product card: the same fields as the hot-deals card.
 */
public class ProductCollection_ extends ProductCollection {
}

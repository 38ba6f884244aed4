/*
 * Holds the inputs of one PCB order or price request. The constructors set the fields, and getters
 * read them back. isSameBoard compares two requests on every field except delDays. The
 * nine-argument constructor leaves delDays at 0, while the ten-argument one sets it.
 */
package com.valsavel.core;

public class OrderDetails {

	private int layers = 0;
	private double dimX = 0;
	private double dimY = 0;
	private int deliveryTerm = 0;
	private int qty = 0;
	private String surfaceFinish = null;
	private int diffDesignPerPanel = 0;
	private int deliveryAddress = 0;
	private int service = 0;
	/**
	 * Stays 0 unless the ten-argument constructor is used. It is the one field isSameBoard
	 * ignores.
	 */
	private int delDays = 0;

	public OrderDetails(int layers, double dimX, double dimY, int deliveryTerm, int qty, String surfaceFinish,
			int diffDesignPerPanel, int deliveryAddress, int service) {
		this.layers = layers;
		this.dimX = dimX;
		this.dimY = dimY;
		this.deliveryTerm = deliveryTerm;
		this.qty = qty;
		this.surfaceFinish = surfaceFinish;
		this.diffDesignPerPanel = diffDesignPerPanel;
		this.deliveryAddress = deliveryAddress;
		this.service = service;
	}

	/**
	 * Identical to the nine-argument constructor, except that it also sets delDays.
	 */
	public OrderDetails(int layers, double dimX, double dimY, int deliveryTerm, int qty, String surfaceFinish,
			int diffDesignPerPanel, int deliveryAddress, int service, int delDays) {
		this.layers = layers;
		this.dimX = dimX;
		this.dimY = dimY;
		this.deliveryTerm = deliveryTerm;
		this.qty = qty;
		this.surfaceFinish = surfaceFinish;
		this.diffDesignPerPanel = diffDesignPerPanel;
		this.deliveryAddress = deliveryAddress;
		this.service = service;
		this.delDays = delDays;
	}

	/**
	 * @return the layers
	 */
	public int getLayers() {
		return layers;
	}

	/**
	 * @return the dimX
	 */
	public double getDimX() {
		return dimX;
	}

	/**
	 * @return the dimY
	 */
	public double getDimY() {
		return dimY;
	}

	/**
	 * @return the deliveryTerm
	 */
	public int getDeliveryTerm() {
		return deliveryTerm;
	}

	/**
	 * @return the qty
	 */
	public int getQty() {
		return qty;
	}

	/**
	 * @return the surfaceFinish
	 */
	public String getSurfaceFinish() {
		return surfaceFinish;
	}

	/**
	 * @return the diffDesignPerPanel
	 */
	public int getDiffDesignPerPanel() {
		return diffDesignPerPanel;
	}

	/**
	 * @return the deliveryAddress
	 */
	public int getDeliveryAddress() {
		return deliveryAddress;
	}

	/**
	 * @return the service
	 */
	public int getService() {
		return service;
	}

	/**
	 * @return the delDays
	 */
	public int getDelDays() {
		return delDays;
	}

	/**
	 * @return true when other asks the price of the same board, the delivery days aside
	 */
	public boolean isSameBoard(OrderDetails other) {
		// Example: two requests that differ only in delDays, 3 against 5, give true. A null other
		// gives false. This object's surfaceFinish must not be null, or the equals call throws
		// NullPointerException. The dimensions are compared with ==, so 10.0 and 10.0000001 count
		// as different, and a NaN dimension never matches.
		return other != null && layers == other.layers && dimX == other.dimX && dimY == other.dimY
				&& deliveryTerm == other.deliveryTerm && qty == other.qty && surfaceFinish.equals(other.surfaceFinish)
				&& diffDesignPerPanel == other.diffDesignPerPanel && deliveryAddress == other.deliveryAddress
				&& service == other.service;
	}

}

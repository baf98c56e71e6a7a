/*
 * Plain holder for six contact strings (police, emergency, hospital, car rent, airline, radio),
 * with setters that store any value unchecked and getters that return it.
 */
package com.welrerio.goudon.model;

public class Main{

	private String police;
	private String emergency;
	private String hospital;
	private String carRent;
	private String airLine;
	private String radio;

	public void setPolice(String police){
		this.police = police;
	}
	public String getPolice(){
		return police;
	}
	public void setEmergency(String emergency){
		this.emergency = emergency;
	}
	public String getEmergency(){
		return emergency;
	}
	public void setHospital(String hospital){
		this.hospital = hospital;
	}
	public String getHospital(){
		return hospital;
	}
	public void setCarRent(String carRent){
		this.carRent = carRent;
	}
	public String getCarRent(){
		return carRent;
	}
	public void setAirLine(String airLine){
		this.airLine = airLine;
	}
	public String getAirLine(){
		return airLine;
	}
	public void setRadio(String radio){
		this.radio = radio;
	}
	public String getRadio(){
		return radio;
	}

	@Override
 	public String toString(){
		// carRent and airLine are printed under the snake_case labels car_rent and air_line. Any
		// null field appears as 'null' rather than being skipped.
		return 
			"Main{" + 
			"police = '" + police + '\'' + 
			",emergency = '" + emergency + '\'' + 
			",hospital = '" + hospital + '\'' + 
			",car_rent = '" + carRent + '\'' +
			",air_line = '" + airLine + '\'' + 
			",radio = '" + radio + '\'' +
			"}";
		}
}

package com.syrorio.fw.factory;

/**
 * <b>Use:</b>
 * This class contains persistence information about
 * api service providers.  It should not be used directly,
 * but rather through the apis that are available on EboBaseFactory,
 * EboRuntimeFactory, or EboDesigntimeFactory.
 */
public final class EboFactoryService implements java.io.Serializable{

	private boolean autoStart = false;
	private String ID;				//id of service
	private String service;			//class name of service
	private String jarFile;			//name of jar file to load service from
	private Object serviceProvider = null;
	private int max;
	private int sequence;

	/**
	 * Prefix match on the ID; throws NullPointerException if the ID is null.
	 */
	public boolean startsWith(String thestring){
		return getID().startsWith(thestring);
	}
	public void setAutoStart(boolean b){
		autoStart = b;
	}
	public boolean getAutoStart(){
		return autoStart;
	}
	public boolean isAutoStart(){
		return getAutoStart();
	}
	public void setID(String aID){
		ID = aID;
	}
	public String getID(){
		return ID;
	}
	public void setService(String aService){
		service = aService;
	}
	/**
	 * Exact, case-sensitive match on the service class name; throws NullPointerException if no
	 * service name was set.
	 */
	public boolean isImplementation(String t){
		return getService().equals(t);
	}
	public String getService(){
		return service;
	}
	public void setServiceProvider(Object theServiceProvider){
		serviceProvider = theServiceProvider;
	}
	public Object getServiceProvider(){
		return serviceProvider;
	}
	/**
	 * Only a max of exactly 1 counts as a singleton; 0 or negative values do not.
	 */
	public boolean isSingleton(){
		return getMax()==1;
	}
	public void setJarFile(String aJarFile){
		jarFile = aJarFile;
	}
	public String getJarFile(){
		return jarFile;
	}
	public int getMax(){
		return max;
	}
	public void setMax(int newMax){
		max = newMax;
	}
	public int getSequence(){
		return sequence;
	}
	public void setSequence(int seq){
		sequence = seq;
	}
	public String toString(){
		return "<"+getID()+" = "+getService()+" max = "+getMax()+">";
	}
	/**
	 * With this constructor the jar file and the service provider both stay null.
	 */
	public EboFactoryService(String id, String service, int max){
		setID(id);
		setService(service);
		setMax(max);
	}
	public EboFactoryService(String id, String service, String jarfile, int max){
		setID(id);
		setService(service);
		setJarFile(jarfile);
		setMax(max);
	}
}

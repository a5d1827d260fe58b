package com.weldevex.php.zendserver.core.model;

/**
 * 
 * Tracer node information 
 *
 */
public class TracerNodeInfo {
	private String fileName;
	private String lineNum;
	private String funcName;
	private String fileId;
	
	
	public TracerNodeInfo() {
	}


	/**
	 * @return the fileName
	 */
	public String getFileName() {
		return fileName;
	}
	/**
	 * @param fileName the fileName to set
	 */
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * @return the lineNum
	 */
	public String getLineNumString() {
		return lineNum;
	}
	
	public int getLineNum(){
		return Integer.valueOf(getLineNumString());
	}
	
	/**
	 * @param lineNum the lineNum to set
	 */
	public void setLineNum(String lineNum){
		this.lineNum=lineNum;
	}
	
	/**
	 * @return the funcName
	 */
	public String getFuncName() {
		return funcName;
	}
	/**
	 * @param funcName the funcName to set
	 */
	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}
	/**
	 * @return the fileId
	 */
	public String getFileId() {
		return fileId;
	}
	/**
	 * @param fileId the fileId to set
	 */
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	

	@Override
	public String toString() {
		return "FileName:"+fileName+"/LineNum"+lineNum+"/funcName"+funcName+"/fileId"+fileId;
	}
}

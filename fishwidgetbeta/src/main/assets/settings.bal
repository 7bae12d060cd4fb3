[
{"type": "Label", "name": "label6", "left": 0, "top": 5, "width": 320, "height": 30, "text": "Settings", "textColor": "#FFFFFFFF", "textSize": 18},
{"type": "Label", "name": "label2", "left": 5, "top": 45, "width": 310, "height": 25, "text": "Measurement units", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "measuresp", "left": 5, "top": 72, "width": 300, "height": 45},
{"type": "Label", "name": "label3", "left": 5, "top": 125, "width": 310, "height": 25, "text": "Camera for pictures", "textColor": "#FFFFFFFF", "textSize": 14},
{"type": "Spinner", "name": "camerasp", "left": 5, "top": 152, "width": 300, "height": 45},
{"type": "ImageView", "name": "techniquebtn", "left": 5, "top": 210, "width": 45, "height": 45, "color": "#FF5E35B1"},
{"type": "Label", "name": "label1", "left": 55, "top": 210, "width": 250, "height": 45, "text": "Techniques Setup", "textColor": "#FFFFFFFF", "textSize": 16, "event": "techniquebtn"}
]
